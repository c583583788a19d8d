package com.belvivik.cards;

import java.io.Serializable;

/**
 * Cards order by rank, then suit. equals and hashCode use the same two fields, so compareTo
 * returns 0 exactly when equals is true.
 */
public final class Card implements Serializable, Comparable {
    private final Rank rank;
    private final Suit suit;

    public Card(final Card.Rank rank, final Card.Suit suit) {
        this.rank = rank;
        this.suit = suit;
    }

    public enum Rank {
        ACE,
        TWO,
        THREE,
        FOUR,
        FIVE,
        SIX,
        SEVEN,
        EIGHT,
        NINE,
        TEN,
        JACK,
        QUEEN,
        KING
    }

    public enum Suit {
        HEARTS,
        SPADES,
        DIAMONDS,
        CLUBS
    }

    /**
     * @param otherCard - the card to compare this card to
     * @return -1, 0 or 1 if this card is less than, equal to or greater than the given card
     *         (by rank first, then by suit); 0 if the comparison fails
     */
    public int compareWith(Card otherCard) {
        int result = 0;
        try {
            result = Integer.compare(rank.ordinal(), otherCard.rank.ordinal());

            if (result == 0) {
                // 2 cards with the same rank but different suit should still be sorted so check suit
                result = Integer.compare(suit.ordinal(), otherCard.suit.ordinal());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Rank getRank() {
        return rank;
    }

    /**
     * @return the deadwood value: ace 1, 2-10 face value, J/Q/K 10
     */
    public int getValue() {
        // The ordinal is one less than the face value, capped at 10. ACE (0) gives 1, TEN (9)
        // gives 10 and KING (12) gives 13, capped to 10.
        return Math.min(rank.ordinal() + 1, 10);
    }

    /**
     * @return the drawable name, suit letter + rank 1..13, e.g. "c1" (l hearts, k spades, c diamonds, f clubs)
     */
    public String getImageName() {
        // String.valueOf makes this string concatenation. A char plus an int would add
        // numerically. QUEEN of SPADES gives "k12".
        return "lkcf".charAt(suit.ordinal()) + String.valueOf(rank.ordinal() + 1);
    }

    /**
     * @return the name in the round JSON, suit letter - rank, e.g. "c-1"
     */
    public String getJsonName() {
        // The "-" literal makes the expression a String. TEN of CLUBS gives "f-10".
        return "lkcf".charAt(suit.ordinal()) + "-" + (rank.ordinal() + 1);
    }

    /**
     * Package-private so that Meld.isRun can compare suits.
     */
    Suit getSuit() {
        return suit;
    }

    @Override
    public int compareTo(Object otherObject) {
        return compareWith((Card) otherObject);
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject instanceof Card) {
            Card otherCard = (Card) otherObject;
            try {
                return (rank == otherCard.rank) && (suit == otherCard.suit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // suit * 13 + rank gives each of the 52 cards a distinct value from 0 to 51. KING of CLUBS
        // is 3 * 13 + 12 = 51.
        return (suit.ordinal() * Rank.values().length) + rank.ordinal();
    }

    @Override
    public String toString() {
        return (rank + " of " + suit);
    }
}
