package com.belvivik.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * ComputerPlayer - the choices of a computer opponent.
 */
public final class ComputerPlayer {
    private ComputerPlayer() {
    }

    /**
     * @param hand    - the hand before drawing
     * @param upcard  - the top card of the discard pile
     * @return true to take the discard (it lowers the deadwood), false to draw from the stock
     */
    public static boolean takeDiscard(List<Card> hand, Card upcard) {
        List<Card> withUpcard = new ArrayList<>(hand);
        withUpcard.add(upcard);
        // Simulates taking the upcard and then the best discard; the upcard itself may not go
        // back.
        Card discard = chooseDiscard(withUpcard, upcard);
        withUpcard.remove(discard);
        // Strictly lower: on equal deadwood the computer draws from the stock.
        return Arrangement.best(withUpcard).getDeadwoodValue() < Arrangement.best(hand).getDeadwoodValue();
    }

    /**
     * @param hand  - the hand after drawing
     * @param taken - the card taken from the discard pile, which may not go back; null after drawing from the stock
     * @return the card whose discard leaves the least deadwood (the higher card on a tie)
     */
    public static Card chooseDiscard(List<Card> hand, Card taken) {
        Card best = null;
        int bestDeadwood = Integer.MAX_VALUE;
        for (Card card : hand) {
            if (card.equals(taken)) {
                continue;
            }
            List<Card> rest = new ArrayList<>(hand);
            rest.remove(card);
            int deadwood = Arrangement.best(rest).getDeadwoodValue();
            // For the first card deadwood is below MAX_VALUE, so compareTo only runs once best is
            // set.
            if (deadwood < bestDeadwood || (deadwood == bestDeadwood && card.compareTo(best) > 0)) {
                best = card;
                bestDeadwood = deadwood;
            }
        }
        // Null only if the hand holds nothing but the taken card.
        return best;
    }

    /**
     * @param hand - the hand after the discard
     * @return true to knock or go gin now: as soon as the variant allows
     */
    public static boolean shouldKnock(int variant, Card firstUpcard, List<Card> hand) {
        // No waiting for a better hand: it knocks whenever the limit allows.
        return GinRules.canKnock(variant, firstUpcard, Arrangement.best(hand).getDeadwoodValue());
    }
}
