/*
 * Checks the card rules with no Android code involved: meld checks, the best split of a hand into
 * melds and deadwood, knock limits for the three variants, round scoring with gin, big gin,
 * lay-offs and undercuts, the computer player's take, discard and knock choices, and dealing from
 * a seeded deck. Each test builds hands from short names with cards and calls static methods of
 * Arrangement, GinRules and ComputerPlayer directly, so the tests share no state.
 */
package com.belvivik.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class GinRulesTest {
    /** cards by image name, e.g. "l5 k12" (l hearts, k spades, c diamonds, f clubs) */
    private static List<Card> cards(String names) {
        List<Card> cards = new ArrayList<>();
        for (String name : names.split(" ")) {
            // The suit is the first letter's position in "lkcf", so Card.Suit.values() must list
            // hearts, spades, diamonds and clubs in that order. Any other letter gives index -1
            // and an exception. Names must be split by single spaces, because an empty name fails
            // at charAt.
            Card.Suit suit = Card.Suit.values()["lkcf".indexOf(name.charAt(0))];
            // Ranks are written 1 to 13 and shifted to a 0-based index, so "k12" gives
            // Rank.values()[11] in spades.
            cards.add(new Card(Card.Rank.values()[Integer.parseInt(name.substring(1)) - 1], suit));
        }
        return cards;
    }

    private static void assertScore(RoundScore score, int gp, int kp, int dp, int wp) {
        // Comparing the four values as one list shows all of them when any one differs; the order
        // is gin, undercut, deadwood, win.
        assertEquals(Arrays.asList(gp, kp, dp, wp), Arrays.asList(score.getGinPoints(), score.getUndercutPoints(), score.getDeadwoodPoints(), score.getWinPoints()));
    }

    @Test
    public void setsRunsAndBestArrangement() {
        List<Card> hand = cards("l5 l6 l7 k7 f7");
        assertTrue(Arrangement.of(hand, Arrays.asList(cards("l7 k7 f7"))).getMelds().get(0).isSet());
        assertTrue(Arrangement.of(hand, Arrays.asList(cards("l5 l6 l7"))).getMelds().get(0).isRun());

        // l7 fits the set or the run: the set leaves less deadwood (5 + 6)
        Arrangement best = Arrangement.best(hand);
        assertEquals(11, best.getDeadwoodValue());
        assertTrue(best.getMelds().get(0).isSet());
        // with l4 both melds are made
        assertEquals(0, Arrangement.best(cards("l4 l5 l6 l7 k7 f7")).getDeadwoodValue());
        // four of a kind gives one card to a run
        best = Arrangement.best(cards("k5 l5 c5 f5 l6 l7"));
        // k5 c5 f5 stay a set while l5 starts the run l5 l6 l7, so the two melds cover all six
        // cards.
        assertEquals(2, best.getMelds().size());
        assertEquals(0, best.getDeadwoodValue());
        // ace low only; J/Q/K count 10
        assertEquals(21, Arrangement.best(cards("l12 l13 l1")).getDeadwoodValue());
        // Three ten-point cards, an ace and a two give 10 + 10 + 10 + 1 + 2 = 33.
        assertEquals(33, Arrangement.best(cards("k11 c12 f13 l1 k2")).getDeadwoodValue());
        // Deadwood names carry a dash, unlike image names, and the ace comes out first even though
        // it was given second.
        assertEquals(Arrays.asList("c-1", "k-2"), Arrangement.best(cards("k2 c1")).getDeadwoodNames());
        assertEquals("c1", cards("c1").get(0).getImageName());
    }

    @Test(expected = InvalidMeldException.class)
    public void claimedMeldThatIsNeitherSetNorRunThrows() {
        // l5 l6 k7 mixes suits and ranks, so naming it as a meld throws.
        Arrangement.of(cards("l5 l6 k7 f9"), Arrays.asList(cards("l5 l6 k7")));
    }

    @Test
    public void knockLimitsPerVariant() {
        Card five = cards("k5").get(0);
        assertTrue(GinRules.canKnock(GinRules.GIN, five, 10));
        assertFalse(GinRules.canKnock(GinRules.GIN, five, 11));
        // Straight gin allows a knock only with no deadwood, whatever the upcard.
        assertFalse(GinRules.canKnock(GinRules.STRAIGHT, five, 1));
        assertTrue(GinRules.canKnock(GinRules.STRAIGHT, five, 0));
        // In Oklahoma the upcard's value sets the limit: a five allows 5, a queen counts 10, and
        // an ace allows no deadwood.
        assertTrue(GinRules.canKnock(GinRules.OKLAHOMA, five, 5));
        assertFalse(GinRules.canKnock(GinRules.OKLAHOMA, five, 6));
        assertEquals(10, GinRules.knockLimit(GinRules.OKLAHOMA, cards("k12").get(0)));
        assertEquals(0, GinRules.knockLimit(GinRules.OKLAHOMA, cards("k1").get(0)));
    }

    @Test
    public void ginAndBigGinScoring() {
        // defender deadwood 34; l4 could lay off but not against gin
        List<Card> defender = cards("f2 f3 f4 k9 c9 f9 l4 c11 k13 l10");
        // The defender melds f2 f3 f4 and k9 c9 f9, leaving 4 + 10 + 10 + 10. Player 1 goes out
        // with all ten cards melded, so gin scores 25 + 34 = 59.
        RoundScore[] scores = GinRules.scoreRound(Arrays.asList(defender, cards("l1 l2 l3 k4 k5 k6 c7 f7 l7 k7")), 1);
        assertScore(scores[1], 25, 0, 34, 59);
        assertScore(scores[0], 0, 0, 0, 0);
        assertTrue(scores[0].getArrangement().getLaidOff().isEmpty());

        // Eleven melded cards are big gin, which raises the bonus to 31: 31 + 34 = 65.
        scores = GinRules.scoreRound(Arrays.asList(cards("l1 l2 l3 k3 k4 k5 k6 c7 f7 l7 k7"), defender), 0);
        assertScore(scores[0], 31, 0, 34, 65);

        // three players: 25 + both opponents' deadwood (4 + 32)
        scores = GinRules.scoreRound(Arrays.asList(cards("l1 l2 l3 c7 f7 l7 k7"),
                cards("f2 f3 f4 k9 c9 f9 l4"), cards("c11 k13 l10 c2 c3 c4 k2")), 0);
        // Player 1 leaves only l4, and player 2 melds c2 c3 c4 and keeps 10 + 10 + 10 + 2.
        assertScore(scores[0], 25, 0, 36, 61);
    }

    @Test
    public void knockWithLayOffAndUndercut() {
        // knocker deadwood 2; A lays off l4 and k7 k8 (deadwood 29 -> 10); B undercuts with 1
        RoundScore[] scores = GinRules.scoreRound(Arrays.asList(cards("l1 l2 l3 k4 k5 k6 c2"),
                cards("l4 k7 k8 c9 k9 l9 c13"), cards("f1 f2 f3 c4 c5 c6 c1")), 0);
        // The knocker scores only against A. After c9 k9 l9 and the lay-offs, A keeps c13, so the
        // knocker gets 10 - 2 = 8.
        assertScore(scores[0], 0, 0, 8, 8);
        assertScore(scores[1], 0, 0, 0, 0);
        assertEquals(new HashSet<>(cards("l4 k7 k8")), new HashSet<>(scores[1].getArrangement().getLaidOff()));
        // B's 1 beats the knocker's 2, giving an undercut bonus of 25 plus the difference of 1.
        assertScore(scores[2], 0, 25, 1, 26);

        // equal deadwood is an undercut
        scores = GinRules.scoreRound(Arrays.asList(cards("l1 l2 l3 k4 k5 k6 c7 f7 l7 k10"),
                cards("f10 f11 f12 c9 k9 l9 l4 k7 k8 c13")), 0);
        // The knocker keeps k10 (10). The defender melds f10 f11 f12 and c9 k9 l9, lays off l4 k7
        // k8 and keeps c13 (10), so the undercut scores 25 + 0.
        assertScore(scores[1], 0, 25, 0, 25);
        assertScore(scores[0], 0, 0, 0, 0);
    }

    @Test
    public void computerDrawAndDiscard() {
        List<Card> hand = cards("l5 l6 k9 c9 f9 f2 f3 c12 k13 l1");
        // l7 extends l5 l6 into a run, so the discard is taken; f13 joins nothing.
        assertTrue(ComputerPlayer.takeDiscard(hand, cards("l7").get(0)));
        assertFalse(ComputerPlayer.takeDiscard(hand, cards("f13").get(0)));

        List<Card> drawn = cards("l5 l6 l7 k9 c9 f9 f2 f3 c12 k13 l1");
        // k13 goes first of the two ten-point loose cards. Passing k13 as the second argument
        // moves the choice to c12.
        assertEquals(cards("k13").get(0), ComputerPlayer.chooseDiscard(drawn, null));
        assertEquals(cards("c12").get(0), ComputerPlayer.chooseDiscard(drawn, cards("k13").get(0)));
        drawn.remove(cards("k13").get(0));
        // Without k13 the loose cards are f2 f3 c12 l1, for 2 + 3 + 10 + 1 = 16, which is above
        // the gin limit of 10.
        assertFalse(ComputerPlayer.shouldKnock(GinRules.GIN, cards("k5").get(0), drawn));
        drawn.set(drawn.indexOf(cards("c12").get(0)), cards("f4").get(0));
        // Putting f4 in place of c12 turns f2 f3 into a run, leaving only l1 at 1.
        assertTrue(ComputerPlayer.shouldKnock(GinRules.GIN, cards("k5").get(0), drawn));
    }

    @Test
    public void dealTwoAndThreePlayers() {
        // The seeded Random makes the same deal every run.
        Deck deck = new Deck(new Random(1));
        List<List<Card>> hands = deck.deal(2);
        // 52 cards less two hands of 10 and the upcard leave 31, and the upcard starts the discard
        // pile.
        assertEquals(Arrays.asList(10, 10, 31), Arrays.asList(hands.get(0).size(), hands.get(1).size(), deck.stockSize()));
        assertEquals(deck.getFirstUpcard(), deck.getTopDiscard());
        deck = new Deck(new Random(1));
        hands = deck.deal(3);
        HashSet<Card> all = new HashSet<>(hands.get(0));
        all.addAll(hands.get(1));
        all.addAll(hands.get(2));
        // Three hands of 7 hold 21 distinct cards, and 52 - 21 - 1 = 30 stay in the stock.
        assertEquals(21, all.size());
        assertEquals(30, deck.stockSize());
    }
}
