package es.braratra.elvatec.data.so;

import java.util.List;

/**
 * A list of integers the session stores under one key (its type survives the JSON round trip).
 */
public class IntegerList {

    private List<Integer> bunchOfIntegers;

    public List<Integer> getBunchOfIntegers() {
        return bunchOfIntegers;
    }
}
