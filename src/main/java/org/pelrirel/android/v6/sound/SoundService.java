/*
 * Bound service that drives four players (multi-item music, a looping ambient track, a single-item
 * special track and sound effects) and switches them between named sound groups. Clients use the
 * binder's play, stop and changeGroup. A group change records the new group and fades the audible
 * music player and sometimes the ambient loop. Only in onFadeOutComplete are playlists swapped,
 * volumes restored and, if playback is active, playback restarted. Volumes come from default
 * shared preferences as 0 to 100 ints and are reapplied whenever those keys change. The started,
 * hasSpecial and hasEffects flags decide which players restart() actually plays.
 */
package org.pelrirel.android.v6.sound;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import org.pelrirel.android.v6.sound.player.IOLoopingMusicPlayer;
import org.pelrirel.android.v6.sound.player.IOMultipleItemMusicPlayer;
import org.pelrirel.android.v6.sound.player.IOMusicPlayer;
import org.pelrirel.android.v6.sound.player.IOSingleItemMusicPlayer;
import org.pelrirel.android.v6.sound.player.IOSoundEffectsPlayer;
import org.pelrirel.android.v6.sound.playlist.IOPlaylist;
import org.pelrirel.android.v6.sound.playlist.PlaylistFactory;
import org.pelrirel.android.v6.util.Tags;

public class SoundService extends Service implements FadeOutEffect.OnFadeOutListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String SOUND_AMBIENT_FOLDER = "sound/ambient";

    public static final String SOUND_EFFECTS_FOLDER = "sound/effects";

    public static final String SOUND_MUSIC_PEACE_FOLDER = "sound/music/peace";

    public static final String SOUND_MUSIC_FESTIVAL_FOLDER = "sound/music/festival";

    public static final String SOUND_MUSIC_UNDER_ATTACK_FOLDER = "sound/music/underAttack";

    public static final String GROUP_DEFAULT = "default";

    public static final String GROUP_UNDER_ATTACK = "underAttack";

    public static final String GROUP_UNDER_ATTACK_15 = "underAttack15";

    public static final String GROUP_UNDER_ATTACK_30 = "underAttack30";

    public static final String GROUP_UNDER_ATTACK_60 = "underAttack60";

    public static final String GROUP_START_FESTIVAL = "startFestival";

    public static final String[] AMBIENT_SOUNDS = {"Amb_A_Loop.mp3",
            "Amb_B_UnderAtt_Loop1.mp3"};

    public static final String[] EFFECTS_SOUNDS = {
            "[00]_Amb_Single_001_dog3.mp3", "[01]_Amb_Single_002_Owl1.mp3",
            "[02]_Amb_Single_003_dog4.mp3", "[03]_Amb_Single_004_Nail.mp3",
            "[04]_Amb_Single_005_HorseA.mp3", "[05]_Amb_Single_006_Eagle.mp3",
            "[06]_Amb_Single_007_Cow_A.mp3",
            "[07]_Amb_Single_008_rooster_A.mp3", "[08]_Amb_Single_009_Crow.mp3",
            "[09]_Amb_Single_010_Hammer_A.mp3",
            "[10]_Amb_Single_011_Owl_B.mp3",
            "[11]_Amb_Single_012_Pottery.mp3", "[12]_Amb_Single_013_Bird_A.mp3",
            "[13]_Amb_Single_014_Church.mp3", "[14]_Amb_Single_015_Sheep.mp3",
            "[15]_Amb_Single_016_Hit.mp3", "[16]_Amb_Single_017_Horse_B.mp3",
            "[17]_Amb_Single_018_Metal_Drop.mp3",
            "[18]_Amb_Single_019_Blacksmith.mp3",
            "[19]_Amb_Single_020_Bird.mp3",
            "[20]_Amb_Single_021_Metal_Drop.mp3",
            "[21]_Amb_Single_022_Chicken.mp3", "[22]_Amb_Single_023_Bird.mp3",
            "[23]_Amb_Single_024_Wings.mp3",
            "[24]_Amb_Single_025_Bamboo.mp3", "[25]_Amb_Single_026_Chicken.mp3",
            "[26]_Amb_Single_027_Dog.mp3", "[27]_Amb_Single_028_Metal.mp3",
            "[28]_Amb_Single_029_Chan.mp3", "[29]_Amb_Single_030_Horse.mp3",
            "[30]_Amb_Single_031_Horse.mp3",
            "[31]_Amb_Single_032_Church.mp3", "[32]_Amb_Single_033_Dog.mp3",
            "[33]_Amb_Single_035_Lumber.mp3",
            "[34]_Amb_Single_036_WorkMetal.mp3",
            "[35]_Amb_Single_037_HorseGrain.mp3",
            "[36]_Amb_Single_038_Rocks.mp3", "[37]_Amb_Single_039_Wagon.mp3",
            "[38]_Amb_Single_040_Shovel.mp3",
            "[39]_Amb_Single_041_Turkey.mp3"};

    public static final String[] MUSIC_FESTIVAL_SOUNDS = {"IO_Imperial_Festive_02.mp3"};

    public static final String[] MUSIC_PEACE_SOUNDS = {"IO_Imperial_Ambient_03.mp3"};

    public static final String[] MUSIC_UNDERATTACK_SOUNDS = {"IO_Battle_03.mp3"};

    /**
     * One instance, returned from every onBind call.
     */
    private SoundServiceBinder binder;

    private IOMusicPlayer music;

    private IOMusicPlayer ambientLoop;

    /**
     * Plays a group's special playlist in place of regular music. When it finishes, playback falls
     * back to the music player.
     */
    private IOSingleItemMusicPlayer special;

    private IOSoundEffectsPlayer effects;

    private FadeOutEffect fadeOut;

    /**
     * Null until the first group change, which is how fadeOut knows to skip the fade.
     */
    private String groupName;

    private SharedPreferences settings;

    /**
     * True between play and stop. While it is false, group changes only swap playlists and do not
     * start playback.
     */
    private boolean started;

    /**
     * When true, playMusic plays special and stops music. playSpecial sets it; it is cleared at
     * each fade completion and when the special track ends.
     */
    private boolean hasSpecial;

    private boolean hasEffects;

    @Override
    public void onCreate() {
        super.onCreate();
        hasSpecial = false;
        // Effects stay enabled until a non-default group turns them off in changePlaylists.
        hasEffects = true;
        binder = new SoundServiceBinder();
        music = new IOMultipleItemMusicPlayer();
        ambientLoop = new IOLoopingMusicPlayer();
        effects = new IOSoundEffectsPlayer();
        special = new IOSingleItemMusicPlayer();
        // When the special track ends, playback returns to regular music at the preference
        // volumes.
        special.setOnSingleItemCompletionListener(new IOSingleItemMusicPlayer.OnSingleItemCompletionListener() {

            @Override
            public void onCompletion() {
                hasSpecial = false;
                restoreVolume();
                playMusic();
            }
        });
        fadeOut = new FadeOutEffect(this);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered so that volume and mute changes apply while sound plays.
        settings.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (music != null) {
            music.close();
        }
        if (ambientLoop != null) {
            ambientLoop.close();
        }
        if (effects != null) {
            effects.close();
        }
    }

    private void playSound() {
        if (!started) {
            // Volumes are reapplied first because a fade may have left players near zero.
            restoreVolume();
            restart();
        }
        started = true;
    }

    private void stopSound() {
        if (started) {
            music.stop();
            ambientLoop.stop();
            special.stop();
            effects.stop();
            started = false;
        }
    }

    protected void restart() {
        playMusic();
        playAmbient();
        playEffects();
    }

    protected void playEffects() {
        if (hasEffects) {
            effects.play();
        }
    }

    protected void playAmbient() {
        ambientLoop.play();
    }

    protected void playMusic() {
        // Music and special never play together: whichever one is chosen, the other is stopped.
        if (hasSpecial) {
            music.stop();
            special.play();
        } else {
            special.stop();
            music.play();
        }
    }

    public void changeSoundGroup(String groupName) {
        // A null or unchanged group is ignored, so repeated calls for the same group do nothing.
        if (groupName != null && !groupName.equals(this.groupName)) {
            String oldGroupName = this.groupName;
            // The field is updated before fading because onFadeOutComplete reads the new group
            // from it.
            this.groupName = groupName;
            fadeOut(oldGroupName, groupName);
        }
    }

    private void playSpecial(String newGroupName) {
        IOPlaylist playlist = PlaylistFactory.getSpecialPlaylist(this,
                newGroupName);
        // Groups without a special playlist leave hasSpecial false, so regular music plays.
        if (playlist != null) {
            hasSpecial = true;
            special.setPlaylist(playlist);
            if (started) {
                restart();
            }
        }
    }

    private void fadeOut(String oldGroupName, String groupName) {
        // The first group change has nothing to fade, so the new group is applied at once.
        if (oldGroupName == null) {
            onFadeOutComplete();
        } else {
            if ((GROUP_START_FESTIVAL.equals(oldGroupName) && GROUP_DEFAULT
                    .equals(groupName))
                    || (GROUP_START_FESTIVAL.equals(oldGroupName) && GROUP_START_FESTIVAL
                    .equals(groupName))) {
                // No fade-out (and no playlist change) when leaving
                // startFestival for default or for startFestival again
            } else {
                // Drops players left from an earlier fade. Each added player's current volume
                // becomes its fade starting point.
                fadeOut.clear();
                // Only the currently audible music player is faded. The effects player is never
                // faded.
                if (hasSpecial) {
                    fadeOut.addPlayer(special);
                } else {
                    fadeOut.addPlayer(music);
                }
                boolean fadeOutAmbientLoop = checkAmbientLoopFadeOut(
                        oldGroupName, groupName);
                if (fadeOutAmbientLoop) {
                    fadeOut.addPlayer(ambientLoop);
                }
                fadeOut.start();
            }
        }
    }

    private boolean checkAmbientLoopFadeOut(String oldGroupName, String groupName) {
        // True only when moving between default or startFestival and underAttack, in either
        // direction. For example, default to underAttack gives true, while default to
        // startFestival gives false and the ambient loop keeps its volume.
        return ((GROUP_DEFAULT.equals(oldGroupName) || GROUP_START_FESTIVAL
                .equals(oldGroupName)) && GROUP_UNDER_ATTACK.equals(groupName))
                || ((GROUP_DEFAULT.equals(groupName) || GROUP_START_FESTIVAL
                .equals(groupName)) && GROUP_UNDER_ATTACK
                .equals(oldGroupName));
    }

    private void changePlaylists(String newGroupName) {
        // startFestival only stops regular music. The ambient and effects players keep their
        // current playlists, and anything else must come from the special playlist set afterwards.
        if(GROUP_START_FESTIVAL.equals(newGroupName)) {
            music.stop();
        } else {
            IOPlaylist playlist = PlaylistFactory.getMusicPlaylist(this, newGroupName);
            music.setPlaylist(playlist);
            playlist = PlaylistFactory.getAmbienLoopPlaylist(this, newGroupName);
            ambientLoop.setPlaylist(playlist);

            // Effects are loaded only for default. Every other group disables and stops them.
            if(GROUP_DEFAULT.equals(newGroupName)) {
                hasEffects = true;
                playlist = PlaylistFactory.getEffectsPlaylist(this);
                effects.setPlaylist(playlist);
            } else {
                hasEffects = false;
                effects.stop();
            }
        }
    }

    @Override
    public void onFadeOutComplete() {
        // Cleared first so that playSpecial decides afresh whether the new group has a special
        // track.
        hasSpecial = false;
        changePlaylists(groupName);
        // Faded players end near zero, so preference volumes are reapplied before anything plays
        // again.
        restoreVolume();
        playSpecial(groupName);

        // If play has not been called, the new playlists are set but stay silent.
        if (started) {
            restart();
        }
    }

    private void restoreVolume() {
        boolean isMuteSettingsEnabled = settings
                .getBoolean("mute_settings", false);
        // Mute overrides the three volume settings without changing their stored values.
        if (isMuteSettingsEnabled) {
            setOverallVolume(0f);
        } else {
            setMusicVolume(settings);
            setAmbientVolume(settings);
            setEffectsVolume(settings);
        }
    }

    protected void setEffectsVolume(SharedPreferences settings) {
        float volume = getVolume(settings, "effects_volume_settings");
        effects.setVolume(volume);
    }

    protected void setAmbientVolume(SharedPreferences settings) {
        float volume = getVolume(settings, "sounds_volume_settings");
        ambientLoop.setVolume(volume);
    }

    protected void setMusicVolume(SharedPreferences settings) {
        float volume = getVolume(settings, "music_volume_settings");
        music.setVolume(volume);
        // Music and special share the music volume setting.
        special.setVolume(volume);
    }

    protected float getVolume(SharedPreferences settings, String id) {
        float volume = 50.0f;
        // Stored as an int percentage with a default of 50, so 75 becomes 0.75 and a missing key
        // gives 0.5. getInt throws ClassCastException if the key holds a non-int.
        volume = settings.getInt(id, ((int) volume)) / 100.0f;
        return volume;
    }

    /**
     * Sets the same volume on every player, the effects player included.
     */
    protected void setOverallVolume(float volume) {
        music.setVolume(volume);
        special.setVolume(volume);
        ambientLoop.setVolume(volume);
        effects.setVolume(volume);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // Mute is checked on every change, so volume edits made while muted do not make players
        // audible. Those edits take effect from preferences when mute is turned off.
        boolean isMuteSettingsEnabled = settings
                .getBoolean("mute_settings", false);
        if ("mute_settings".equals(key)) {
            if (isMuteSettingsEnabled) {
                setOverallVolume(0f);
            } else {
                setMusicVolume(sharedPreferences);
                setAmbientVolume(sharedPreferences);
                setEffectsVolume(sharedPreferences);
            }
        } else if (!isMuteSettingsEnabled) {
            if ("music_volume_settings".equals(key)) {
                setMusicVolume(sharedPreferences);
            }
            if ("sounds_volume_settings".equals(key)) {
                setAmbientVolume(sharedPreferences);
            }
            if ("effects_volume_settings".equals(key)) {
                setEffectsVolume(sharedPreferences);
            }
        }
    }

    /**
     * Inner class, so each call acts on this service's players and flags directly. The IBinder
     * from onBind implements SoundServiceInterface.
     */
    public class SoundServiceBinder extends Binder implements
            SoundServiceInterface {

        @Override
        public void play() {
            playSound();
        }

        @Override
        public void changeGroup(String group) {
            Log.i(Tags.getTag(this), "Change music group to: " + group);

            // The timed under-attack variants all map to underAttack. Moving between them counts
            // as no change and causes no fade.
            if (GROUP_UNDER_ATTACK_15.equals(group)) {
                group = GROUP_UNDER_ATTACK;
            } else if (GROUP_UNDER_ATTACK_30.equals(group)) {
                group = GROUP_UNDER_ATTACK;
            } else if (GROUP_UNDER_ATTACK_60.equals(group)) {
                group = GROUP_UNDER_ATTACK;
            }

            changeSoundGroup(group);
        }

        @Override
        public void stop() {
            stopSound();
        }
    }
}
