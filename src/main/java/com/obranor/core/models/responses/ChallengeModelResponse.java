/*
 * Receives a challenge as Gson decodes it, with the snake_case JSON keys mapped onto fields, and
 * turns it into a ChallengeModel through getChallenge. The getters and setters read and write only
 * the raw fields. Each getChallenge call builds a new model from whatever the fields hold at that
 * moment, so a later setter call leaves models built earlier unchanged.
 */
package com.obranor.core.models.responses;

import com.obranor.core.models.ChallengeModel;
import com.google.gson.annotations.SerializedName;

public final class ChallengeModelResponse {
    public static final int $stable = 8;
    @SerializedName("challenge_end")
    private Long challenge_end;
    @SerializedName("challenge_start")
    private Long challenge_start;
    private String description;
    @SerializedName("leaderboard_id")
    private Long leaderboard_id;
    /**
     * A primitive, so it reads 0 when the JSON has no metric, while the boxed fields stay null.
     */
    private int metric;
    private String name;
    @SerializedName("prize_desc")
    private String prize_desc;
    private String status;
    @SerializedName("test_window")
    private Integer test_window;

    /**
     * Copies each field across and renames some of them: name becomes the group name, test_window
     * becomes the test window in weeks, and leaderboard_id becomes the model id, while
     * description, start, end, status and prize text keep their roles.
     */
    public final ChallengeModel getChallenge() {
        final ChallengeModel model = new ChallengeModel();
        model.setGroupName(this.name);
        model.setMetric(this.metric);
        model.setTestWindowInWeeks(this.test_window);
        model.setChallengeDescription(this.description);
        model.setChallengeStart(this.challenge_start);
        model.setChallengeEnd(this.challenge_end);
        model.setId(this.leaderboard_id);
        model.setStatus(this.status);
        model.setPrizeDesc(this.prize_desc);
        return model;
    }

    public final Long getChallenge_end() {
        return this.challenge_end;
    }

    public final Long getChallenge_start() {
        return this.challenge_start;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Long getLeaderboard_id() {
        return this.leaderboard_id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrize_desc() {
        return this.prize_desc;
    }

    public final String getStatus() {
        return this.status;
    }

    public final Integer getTest_window() {
        return this.test_window;
    }

    public final void setChallenge_end(final Long challenge_end) {
        this.challenge_end = challenge_end;
    }

    public final void setChallenge_start(final Long challenge_start) {
        this.challenge_start = challenge_start;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final void setLeaderboard_id(final Long leaderboard_id) {
        this.leaderboard_id = leaderboard_id;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setPrize_desc(final String prize_desc) {
        this.prize_desc = prize_desc;
    }

    public final void setStatus(final String status) {
        this.status = status;
    }

    public final void setTest_window(final Integer test_window) {
        this.test_window = test_window;
    }
}
