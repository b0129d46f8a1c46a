package es.braratra.elvatec.data.mapper.generic;

import java.util.ArrayList;
import java.util.List;

/**
 * A mapper from one server object (D) to one app object (B), which also maps lists of them.
 */
public abstract class DtoBoMapper<D, B> {

    public abstract B dtoToBo(D dto);

    /** Maps each element in order; an empty list for a null one. */
    public List<B> dtoToBo(List<D> dtos) {
        List<B> result = new ArrayList<>();
        if (dtos != null) {
            for (D dto : dtos) {
                result.add(dtoToBo(dto));
            }
        }
        return result;
    }
}
