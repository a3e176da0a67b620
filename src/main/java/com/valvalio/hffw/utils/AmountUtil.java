/*
 * Converts amounts between yuan and fen and does money arithmetic through BigDecimal, with add and
 * subtract done in whole fen.
 */
package com.valvalio.hffw.utils;

import java.math.BigDecimal;

public class AmountUtil {
    public static long yuan2fen(double yuan) {
        BigDecimal bd = BigDecimal.valueOf(yuan);
        BigDecimal fen = bd.multiply(new BigDecimal(100));
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.29 gives exactly 29;
        // the long cast truncates, so 1.005 gives 100.
        return (long) fen.doubleValue();
    }

    public static double fen2yuan(long fen) {
        return fen / 100.0;
    }

    public static double multiply(double a, double b) {
        BigDecimal bda = BigDecimal.valueOf(a);
        BigDecimal bdb = BigDecimal.valueOf(b);
        // The product is rounded half-up to two decimals, e.g. 0.333 × 3 = 0.999 becomes 1.00.
        BigDecimal result = bda.multiply(bdb).setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    public static double subduction(double a, double b) {
        // Each operand is truncated to whole fen first, so 0.015 counts as 1 fen.
        BigDecimal bda = new BigDecimal(yuan2fen(a));
        BigDecimal bdb = new BigDecimal(yuan2fen(b));
        BigDecimal result = bda.add(bdb.negate());
        return fen2yuan(result.longValue());
    }

    public static double add(double a, double b) {
        BigDecimal bda = new BigDecimal(yuan2fen(a));
        BigDecimal bdb = new BigDecimal(yuan2fen(b));
        BigDecimal result = bda.add(bdb);
        return fen2yuan(result.longValue());
    }

    public static String human(double amount) {
        // Whole values print without ".0": 5.0 gives "5", 5.5 gives "5.5".
        return (int) amount - amount == 0 ? (int) amount + "" : amount + "";
    }

    public static void main(String[] args) {
        System.out.println(yuan2fen(7));
    }
}
