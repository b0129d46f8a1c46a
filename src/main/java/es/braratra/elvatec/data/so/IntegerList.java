package es.braratra.elvatec.data.so;

import java.util.ArrayList;

/**
 * A list of integers the session stores under one key (its type survives the JSON round trip).
 */
public class IntegerList extends ArrayList<Integer> {
}
