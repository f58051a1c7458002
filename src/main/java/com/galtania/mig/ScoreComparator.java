/*
 * Orders Room entries ascending by getCount using Float.compare. Counts 3 and 7 compare negative,
 * so 3 sorts first and higher counts go last.
 */
package com.galtania.mig;

import com.galtania.mig.c.Room;

import java.util.Comparator;

public class ScoreComparator implements Comparator<Room> {

    @Override
    public int compare(Room contact, Room anotherContact) {
        return compareByScore(contact, anotherContact);
    }
    
    public int compareByScore(Room o1, Room o2) {

        return Float.compare(o1.getCount(), o2.getCount());

    }
}
