package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.dto.UseCaseErrorDTO;

/**
 * Copies a server error into the error the use cases report.
 */
public class UseCaseErrorMapper {

    /**
     * Returns null for a null DTO.
     */
    public static UseCaseErrorBO dtoToBO(UseCaseErrorDTO dto) {
        UseCaseErrorBO bo = null;
        if (dto != null) {
            bo = new UseCaseErrorBO(dto.getCode(), dto.getKey(), dto.getDescription());
        }
        return bo;
    }
}
