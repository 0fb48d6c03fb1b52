package ru.fenterel.swedeborg;

/**
 * Result of the first question in full geomancy: the same pair screen as Tolk_geo2_2, eight figures
 * from "nabor_figur" and one geomant2_period line for each pair.
 */
public class Tolk_geo2_1 extends Tolk_geo2_2 {
}
