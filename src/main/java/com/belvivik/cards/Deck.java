package com.belvivik.cards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Deck - the stock and the discard pile of one round.
 */
public class Deck {
    private final List<Card> stock = new ArrayList<>();
    private final List<Card> discardPile = new ArrayList<>();
    private Card firstUpcard;

    public Deck() {
        this(new Random());
    }

    /**
     * @param random - shuffles the 52 cards (a seeded one in tests)
     */
    public Deck(Random random) {
        for (Card.Suit suit : Card.Suit.values()) {
            for (Card.Rank rank : Card.Rank.values()) {
                stock.add(new Card(rank, suit));
            }
        }
        // A seeded Random gives a repeatable card order.
        Collections.shuffle(stock, random);
    }

    /**
     * Deals 10 cards each to 2 players or 7 each to 3 players, then turns one card up to start the discard pile.
     *
     * @return the hands, one list per player
     */
    public List<List<Card>> deal(int players) {
        // Any player count other than 2 gets 7 cards each.
        int size = players == 2 ? 10 : 7;
        List<List<Card>> hands = new ArrayList<>();
        for (int p = 0; p < players; p++) {
            hands.add(new ArrayList<Card>());
        }
        for (int i = 0; i < size * players; i++) {
            // One card at a time round the table, player 0 first. Two players leave 31 cards after
            // the upcard; three leave 30.
            hands.get(i % players).add(drawStock());
        }
        // Kept separately because later discards cover it.
        firstUpcard = drawStock();
        discardPile.add(firstUpcard);
        return hands;
    }

    /**
     * @return the card first turned up (Oklahoma's knock limit)
     */
    public Card getFirstUpcard() {
        return firstUpcard;
    }

    /**
     * @return the top card of the stock, or null if the stock is empty
     */
    public Card drawStock() {
        // The end of the list is the top of the stock.
        return stock.isEmpty() ? null : stock.remove(stock.size() - 1);
    }

    /**
     * @return the top card of the discard pile, taken off it, or null if the pile is empty
     */
    public Card drawDiscard() {
        return discardPile.isEmpty() ? null : discardPile.remove(discardPile.size() - 1);
    }

    /**
     * @return the top card of the discard pile, left on it, or null if the pile is empty
     */
    public Card getTopDiscard() {
        return discardPile.isEmpty() ? null : discardPile.get(discardPile.size() - 1);
    }

    public void discard(Card card) {
        discardPile.add(card);
    }

    public int stockSize() {
        return stock.size();
    }
}
