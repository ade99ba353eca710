/*
 * Shared SoundPool of at most two streams that loads the correct and wrong sounds once, mapping
 * each raw resource to the pool's sound id. Loading finishes asynchronously, so a sound may not
 * play right after preLoadAll returns.
 */
package com.zalladex.grammarlib.lib;

import android.media.SoundPool;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolPlayer {

    private static final SoundPoolPlayer instance = new SoundPoolPlayer();
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(2).build();
    private final Map<Integer, Integer> soundIds = new HashMap<>();

    public static SoundPoolPlayer getInstance() {
        return instance;
    }

    public synchronized void preLoadAll() {
        for (int res : new int[]{R.raw.sound_correct, R.raw.sound_wrong})
            if (!soundIds.containsKey(res))
                soundIds.put(res, soundPool.load(AppLib.getContext(), res, 1));
    }
}
