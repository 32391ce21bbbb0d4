// Stand-in for Play game services' Games entry points (not served here): records every unlock,
// increment and score it is given, and hands out the intents of the achievements and
// leaderboards screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Games {
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {}

    public static final class AchievementsApi {
        public final List<String> unlocked = new ArrayList<>();
        public final Map<String, Integer> steps = new LinkedHashMap<>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            steps.merge(id, numSteps, Integer::sum);
        }
    }

    public static final class LeaderboardsApi {
        public final Map<String, Long> scores = new LinkedHashMap<>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.merge(leaderboardId, score, Math::max);
        }
    }
}
