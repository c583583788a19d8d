package com.belvivik.cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Arrangement - a hand split into melds, cards laid off on a knocker's melds, and deadwood.
 */
public class Arrangement implements Serializable {
    private final List<Meld> melds = new ArrayList<>();
    private final List<Card> laidOff = new ArrayList<>();
    private final List<Card> deadwood = new ArrayList<>();

    private Arrangement() {
    }

    /**
     * @return the arrangement of the hand with the least deadwood
     */
    public static Arrangement best(Collection<Card> hand) {
        return best(hand, Collections.<Meld>emptyList());
    }

    /**
     * @param knockerMelds - melds the hand may lay off on (a defender against a knock)
     * @return the arrangement of the hand with the least deadwood
     */
    public static Arrangement best(Collection<Card> hand, List<Meld> knockerMelds) {
        // A sorted copy: bit i of every mask refers to cards.get(i), and the caller's hand is left
        // unchanged.
        List<Card> cards = new ArrayList<>(hand);
        Collections.sort(cards);
        List<List<Card>> groups = new ArrayList<>();
        for (Card card : cards) {
            // sets of this rank, counted once from their lowest card
            List<Card> sameRank = new ArrayList<>();
            for (Card other : cards) {
                if (other.getRank() == card.getRank()) {
                    sameRank.add(other);
                }
            }
            // The sorted order makes sameRank.get(0) the lowest card of the rank, so each set is
            // added once. Four of a kind also adds its four three-card subsets, which leaves one
            // card free for a run.
            if (sameRank.get(0).equals(card) && sameRank.size() >= 3) {
                groups.add(sameRank);
                for (int skip = 0; sameRank.size() == 4 && skip < 4; skip++) {
                    List<Card> three = new ArrayList<>(sameRank);
                    three.remove(skip);
                    groups.add(three);
                }
            }
            // runs starting with this card
            List<Card> run = new ArrayList<>();
            run.add(card);
            // Every length from 3 upward is a group, e.g. 4-5-6-7 gives 4-5-6 and 4-5-6-7. Runs
            // starting at 5 come from that card's own pass.
            for (int r = card.getRank().ordinal() + 1; r < 13 && cards.contains(card(r, card.getSuit())); r++) {
                run.add(card(r, card.getSuit()));
                if (run.size() >= 3) {
                    groups.add(new ArrayList<>(run));
                }
            }
        }
        // Groups below this index are the hand's own melds; the rest are lay-offs.
        int meldCount = groups.size();
        for (Meld meld : knockerMelds) {
            List<Card> meldCards = new ArrayList<>();
            for (Card c : meld) {
                meldCards.add(c);
            }
            Collections.sort(meldCards);
            Card low = meldCards.get(0);
            Card high = meldCards.get(meldCards.size() - 1);
            // Any card of a knocker's set rank can be laid off on its own.
            if (meld.isSet()) {
                for (Card c : cards) {
                    if (c.getRank() == low.getRank()) {
                        groups.add(Collections.singletonList(c));
                    }
                }
            } else {
                // A knocker's run can take cards past either end.
                addExtensions(groups, cards, low, -1);
                addExtensions(groups, cards, high, 1);
            }
        }

        int n = cards.size();
        int[] masks = new int[groups.size()];
        for (int g = 0; g < masks.length; g++) {
            for (Card c : groups.get(g)) {
                // One bit per card, so n must stay below 32. memo and pick hold 2^n entries, e.g.
                // 2048 for 11 cards.
                masks[g] |= 1 << cards.indexOf(c);
            }
        }
        int[] memo = new int[1 << n];
        int[] pick = new int[1 << n];
        // -1 marks an unsolved mask, since 0 is a valid result.
        Arrays.fill(memo, -1);
        search(0, cards, masks, memo, pick);

        Arrangement arrangement = new Arrangement();
        int used = 0;
        // Replays the choices from the empty mask; each step covers the lowest free card.
        while (used != (1 << n) - 1) {
            int g = pick[used];
            if (g < 0) {
                int i = Integer.numberOfTrailingZeros(~used);
                arrangement.deadwood.add(cards.get(i));
                used |= 1 << i;
            } else {
                if (g < meldCount) {
                    arrangement.melds.add(new Meld(groups.get(g)));
                } else {
                    arrangement.laidOff.addAll(groups.get(g));
                }
                used |= masks[g];
            }
        }
        return arrangement;
    }

    /**
     * The arrangement a player claims.
     *
     * @throws InvalidMeldException if a claimed meld is neither a set nor a run, or holds a card not in the hand or twice
     */
    public static Arrangement of(Collection<Card> hand, List<List<Card>> claimedMelds) {
        Arrangement arrangement = new Arrangement();
        List<Card> rest = new ArrayList<>(hand);
        for (List<Card> cards : claimedMelds) {
            Meld meld = new Meld(cards);
            // rest loses each accepted meld's cards, so a card claimed in two melds fails
            // containsAll.
            if (meld.size() != cards.size() || !(meld.isSet() || meld.isRun()) || !rest.containsAll(cards)) {
                throw new InvalidMeldException("Not a set or a run: " + cards);
            }
            rest.removeAll(cards);
            arrangement.melds.add(meld);
        }
        arrangement.deadwood.addAll(rest);
        return arrangement;
    }

    public List<Meld> getMelds() {
        return melds;
    }

    public List<Card> getLaidOff() {
        return laidOff;
    }

    public List<Card> getDeadwood() {
        return deadwood;
    }

    public int getDeadwoodValue() {
        int value = 0;
        for (Card card : deadwood) {
            value += card.getValue();
        }
        return value;
    }

    /**
     * @return the round JSON's "pc" "valid" lists: each meld's card names, then the laid-off cards as one list
     */
    public List<List<String>> getMeldNames() {
        List<List<String>> names = new ArrayList<>();
        for (Meld meld : melds) {
            List<Card> cards = new ArrayList<>();
            for (Card c : meld) {
                cards.add(c);
            }
            names.add(names(cards));
        }
        // Laid-off cards form a single last list, added only when there are any.
        if (!laidOff.isEmpty()) {
            names.add(names(laidOff));
        }
        return names;
    }

    /**
     * @return the round JSON's "pc" "invalid" list: the deadwood card names
     */
    public List<String> getDeadwoodNames() {
        return names(deadwood);
    }

    private static List<String> names(List<Card> cards) {
        List<Card> sorted = new ArrayList<>(cards);
        Collections.sort(sorted);
        List<String> names = new ArrayList<>();
        for (Card c : sorted) {
            names.add(c.getJsonName());
        }
        return names;
    }

    private static Card card(int rank, Card.Suit suit) {
        return new Card(Card.Rank.values()[rank], suit);
    }

    /** the cards in the hand that extend a run beyond its end card, one group per length */
    private static void addExtensions(List<List<Card>> groups, List<Card> cards, Card end, int step) {
        List<Card> extension = new ArrayList<>();
        // Stays within ranks 0..12 in the end card's suit; each longer extension is its own group.
        for (int r = end.getRank().ordinal() + step; r >= 0 && r < 13 && cards.contains(card(r, end.getSuit())); r += step) {
            extension.add(card(r, end.getSuit()));
            groups.add(new ArrayList<>(extension));
        }
    }

    /** least deadwood of the cards not in used; pick[used] is the group taken for the lowest free card, -1 for deadwood */
    private static int search(int used, List<Card> cards, int[] masks, int[] memo, int[] pick) {
        if (memo[used] >= 0) {
            return memo[used];
        }
        // The lowest zero bit of used is the lowest free card.
        int i = Integer.numberOfTrailingZeros(~used);
        // Every card is covered, so no deadwood remains.
        if (i >= cards.size()) {
            return memo[used] = 0;
        }
        // Baseline: count card i as deadwood.
        int best = cards.get(i).getValue() + search(used | 1 << i, cards, masks, memo, pick);
        pick[used] = -1;
        for (int g = 0; g < masks.length; g++) {
            // A group must hold card i and no used card; fixing the lowest free card stops the
            // same combination being searched in several orders.
            if ((masks[g] & 1 << i) != 0 && (masks[g] & used) == 0) {
                int value = search(used | masks[g], cards, masks, memo, pick);
                // Strictly lower, so on a tie the earlier choice stays, with deadwood first.
                if (value < best) {
                    best = value;
                    pick[used] = g;
                }
            }
        }
        return memo[used] = best;
    }
}
