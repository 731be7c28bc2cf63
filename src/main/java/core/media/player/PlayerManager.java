package core.media.player;

import core.media.player.api.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the players that are alive, so that they can all be stopped or released at once (for
 * example when the screen that plays goes away).
 */
public class PlayerManager {
    /** Shared instance; created by the first user that needs it. */
    public static PlayerManager instance;

    public final List<Player> players = new ArrayList<>();

    public PlayerManager() {
    }

    public synchronized void register(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public synchronized void unregister(Player player) {
        players.remove(player);
    }

    public synchronized void stopAll() {
        for (Player player : new ArrayList<>(players)) {
            player.stop();
        }
    }

    public synchronized void releaseAll() {
        for (Player player : new ArrayList<>(players)) {
            player.release();
        }
        players.clear();
    }
}
