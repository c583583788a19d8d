package com.belvivik.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * GinRules - knocking and round scoring. The variant is AppHelper.gameVariant.
 */
public final class GinRules {
    /**
     * Any other variant value knocks at 10.
     */
    public static final int GIN = 0;
    public static final int STRAIGHT = 1;
    public static final int OKLAHOMA = 3;

    private GinRules() {
    }

    /**
     * @param firstUpcard - the card first turned up (Deck.getFirstUpcard())
     * @return the most deadwood a player may knock with; 0 means gin only
     */
    public static int knockLimit(int variant, Card firstUpcard) {
        if (variant == STRAIGHT) {
            return 0;
        }
        if (variant == OKLAHOMA) {
            // The upcard's value is the limit, and an ace allows gin only.
            return firstUpcard.getRank() == Card.Rank.ACE ? 0 : firstUpcard.getValue();
        }
        return 10;
    }

    /**
     * @return true if a hand with this deadwood (after its discard) may knock or go gin
     */
    public static boolean canKnock(int variant, Card firstUpcard, int deadwood) {
        return deadwood <= knockLimit(variant, firstUpcard);
    }

    /**
     * Scores a round ended by a knock or gin.
     *
     * @param hands   - every player's hand; the knocker's after its discard, or with its drawn card for big gin
     *                (one card more than the others, all melded)
     * @param knocker - index of the player who knocked or went gin
     * @return one score per player, in the order of hands
     */
    public static RoundScore[] scoreRound(List<List<Card>> hands, int knocker) {
        RoundScore[] scores = new RoundScore[hands.size()];
        Arrangement knockerHand = Arrangement.best(hands.get(knocker));
        RoundScore knockerScore = scores[knocker] = new RoundScore(knockerHand);
        int knockerDeadwood = knockerHand.getDeadwoodValue();
        boolean gin = knockerDeadwood == 0;
        if (gin) {
            // Big gin means the knocker holds more cards than another player, compared with player
            // 1, or player 0 when player 0 knocked.
            boolean bigGin = hands.get(knocker).size() > hands.get(knocker == 0 ? 1 : 0).size();
            knockerScore.ginPoints = bigGin ? 31 : 25;
        }
        for (int i = 0; i < hands.size(); i++) {
            if (i == knocker) {
                continue;
            }
            // no lay-off against gin
            Arrangement defender = Arrangement.best(hands.get(i), gin ? new ArrayList<Meld>() : knockerHand.getMelds());
            scores[i] = new RoundScore(defender);
            // For example, knocker 8 and defender 20 give the knocker 12. Defender 5 gives the
            // defender 25 + 3, and a tie counts as an undercut with 0 deadwood points.
            int difference = defender.getDeadwoodValue() - knockerDeadwood;
            if (gin || difference > 0) {
                // The knocker's deadwood points add up over every defender; against gin the
                // difference is the defender's whole deadwood.
                knockerScore.deadwoodPoints += difference;
            } else {
                scores[i].undercutPoints = 25;
                scores[i].deadwoodPoints = -difference;
            }
        }
        return scores;
    }
}
