import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the registered sounds through MMAPI Players. A Player is made on its first play; a sound
 * that the device can't open is skipped and the game goes on without it.
 */
public final class MusicPlayer {
    /** While set, play does nothing */
    public boolean muted;

    public String[] resources;
    public int[] loopCounts;
    public long[] startTimes;
    public Player[] players;

    /** The sound started last */
    public int current = -1;

    public MusicPlayer(int count) {
        resources = new String[count];
        loopCounts = new int[count];
        startTimes = new long[count];
        players = new Player[count];
    }

    /**
     * @param loopCount times to play, -1 for ever
     * @param time media time in microseconds to start from, -1 for the beginning
     */
    public void register(int id, String resource, int loopCount, long time) {
        resources[id] = resource;
        loopCounts[id] = loopCount;
        startTimes[id] = time;
    }

    public void play(int id) {
        play(id, false);
    }

    /** Starts a sound; with restart a sound that is playing starts again from its beginning. */
    public void play(int id, boolean restart) {
        // Muting doesn't stop a sound that is already playing.
        if (muted) {
            return;
        }
        try {
            Player player = players[id];
            if (player == null) {
                // The type comes from the file name: .amr is played as AMR, anything else as MIDI.
                String type = resources[id].endsWith(".amr") ? "audio/amr" : "audio/midi";
                InputStream in = getClass().getResourceAsStream(resources[id]);
                player = Manager.createPlayer(in, type);
                // Realized once here, so later plays reuse the ready Player.
                player.realize();
                // The loop count is set once, on the new Player, before its first start.
                player.setLoopCount(loopCounts[id]);
                players[id] = player;
            } else if (player.getState() == Player.STARTED) {
                if (!restart) {
                    return;
                }
                player.stop();
            }
            // Every start seeks first; a negative start time means the beginning.
            player.setMediaTime(startTimes[id] >= 0 ? startTimes[id] : 0);
            player.start();
            current = id;
        } catch (Exception e) {
            // No sound device, or a format it can't play
            players[id] = null;
        }
    }

    public boolean isPlaying(int id) {
        return players[id] != null && players[id].getState() == Player.STARTED;
    }

    /** Stops the sound started last. */
    public void stop() {
        // current is -1 before the first play and after stopAll.
        if (current >= 0) {
            stopPlayer(current);
        }
    }

    /** Stops every sound and frees its Player. */
    public void stopAll() {
        for (int i = 0; i < players.length; i++) {
            stopPlayer(i);
            // A closed Player can't start again, so its slot is cleared for play to make a new
            // one.
            if (players[i] != null) {
                players[i].close();
                players[i] = null;
            }
        }
        current = -1;
    }

    private void stopPlayer(int id) {
        try {
            if (players[id] != null) {
                players[id].stop();
            }
        } catch (Exception e) {
        }
    }
}
