package com.belvivik.cards;

import java.io.Serializable;

/**
 * RoundScore - what one player won in a round, as the round JSON's "st" entry holds it.
 */
public class RoundScore implements Serializable {
    /**
     * Start at 0 and are set only by GinRules.scoreRound.
     */
    int ginPoints;
    int undercutPoints;
    int deadwoodPoints;
    private final Arrangement arrangement;

    RoundScore(Arrangement arrangement) {
        this.arrangement = arrangement;
    }

    /** @return "GP": 25 for gin, 31 for big gin, else 0 */
    public int getGinPoints() {
        return ginPoints;
    }

    /** @return "KP": 25 for an undercut, else 0 */
    public int getUndercutPoints() {
        return undercutPoints;
    }

    /** @return "DP": the deadwood points won */
    public int getDeadwoodPoints() {
        return deadwoodPoints;
    }

    /** @return "WP": all points won this round */
    public int getWinPoints() {
        // The total of the other three, so adding WP to GP, KP and DP counts twice.
        return ginPoints + undercutPoints + deadwoodPoints;
    }

    /** @return the hand as scored (melds, cards laid off, deadwood), for the round JSON's "pc" */
    public Arrangement getArrangement() {
        return arrangement;
    }
}
