package com.belvivik.cards;

/**
 * CardGroup
 *
 * A group of cards that can be checked for being a set (cards of the same
 * rank) or a run (cards of consecutive rank and of the same suit).
 */
public interface CardGroup extends Iterable<Card> {
    /**
     * isSet - is a set of a minimum of 3 cards of the same rank
     *
     * @return boolean - true iff this card group has at least 3 cards and all of them have the same rank
     */
    boolean isSet();

    /**
     * isRun - a card group of a minimum of 3 cards of the same suit and consecutive ranks
     *
     * @return - true iff this card group is a run
     */
    boolean isRun();
}
