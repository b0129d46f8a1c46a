/*
 * Copies language transfer objects into business objects field by field, mapping null to null.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.bo.LanguageBO;
import es.braratra.elvatec.data.dto.object.LanguageDTO;

import java.util.ArrayList;
import java.util.List;

public class LanguageMapper {

    public static LanguageBO dtoToBO(LanguageDTO languageDTO) {
        LanguageBO languageBO = null;

        if (languageDTO != null) {
            languageBO = new LanguageBO();

            languageBO.setCode(languageDTO.getCode());
            languageBO.setCountryName(languageDTO.getCountryName());
            languageBO.setId(languageDTO.getId());
            languageBO.setName(languageDTO.getName());
            languageBO.setLocalCode(languageDTO.getLocalCode());
            languageBO.setLocaleName(languageDTO.getLocaleName());
            languageBO.setRTL(languageDTO.isRTL());
        }

        return languageBO;
    }

    /**
     * A null list gives null. A null entry in the list becomes a null element, because the
     * single-item mapper returns null for it.
     */
    public static List<LanguageBO> dtoToBO(List<LanguageDTO> languageDTOs) {
        List<LanguageBO> languages = null;

        if (languageDTOs != null) {
            languages = new ArrayList<>();
            for (LanguageDTO studioDTO : languageDTOs) {
                languages.add(dtoToBO(studioDTO));
            }
        }

        return languages;
    }
}
