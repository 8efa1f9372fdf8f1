package com.belbera.bean;

/**
 * Element type of the schedule lists of StartTrip and View_Schedule_Meeting. Those screens only
 * declare such lists; no value is ever put in them, so the class has no members.
 */
public class viewmettinggetset {
}
