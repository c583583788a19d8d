package com.belvivik.cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Cards are kept in a HashSet, so duplicate cards collapse and iteration order is unspecified.
 */
public class Meld implements CardGroup, Serializable {
    private Set<Card> cards;

    /**
     * constructor
     *
     * @param cards - a list of cards  that contains no null elements
     */
    Meld(final List<Card> cards) {
        // Starts empty, so a null list, or one holding null, yields an empty meld rather than a
        // null field.
        this.cards = new HashSet<>();

        if (cards != null && !cards.contains(null)) { // no null elements allowed!
            // Copied into a new set, so later changes to the caller's list do not reach the meld.
            // [ACE of HEARTS, ACE of HEARTS, ACE of SPADES] gives size 2.
            this.cards = new HashSet<>(Collections.unmodifiableList(cards));
        }
    }

    /**
     * constructor
     *
     * @param cards - a set of cards without null elements
     */
    Meld(final Set<Card> cards) {
        this.cards = new HashSet<>();

        if (cards != null && !cards.contains(null)) { // no null elements allowed!
            this.cards = new HashSet<>(Collections.unmodifiableSet(cards));
        }
    }

    public int size() {
        return cards.size();
    }

    @Override
    public boolean isSet() {
        if (size() < 3) {
            return false;
        }

        Iterator<Card> iter = cards.iterator();
        // size() is at least 3 here, so next() has an element.
        Card.Rank rank = iter.next().getRank();

        while (iter.hasNext()) {
            if (rank != iter.next().getRank()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isRun() {
        // A run is defined at a minimum of 3 cards
        if (size() < 3) {
            return false;
        }

        // The run needs to contain consecutive cards from the same suit.
        List<Card> sortedCards = new ArrayList<>(cards);
        try {
            // Sorting by rank then suit lets a same-suit run be checked one neighbour at a time.
            // ACE has ordinal 0, so ACE-TWO-THREE is a run but QUEEN-KING-ACE is not.
            Collections.sort(sortedCards);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null suit marks that the first card has not been read yet.
        Card.Suit suit = null;
        int prevCardRank = -1;
        for (Card card : sortedCards) {
            if (suit == null) {
                suit = card.getSuit();
                prevCardRank = card.getRank().ordinal();
            } else {
                int cardRank = card.getRank().ordinal();
                if (suit == card.getSuit() && prevCardRank + 1 == cardRank) {
                    prevCardRank = cardRank;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @return an iterator to the cards in this meld
     */
    @Override
    public Iterator<Card> iterator() {
        return cards.iterator();
    }
}
