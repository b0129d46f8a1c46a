/*
 * Converts phones both ways between PhoneBO and PhoneDTO, copying id, type, country code and
 * subscriber number. The list methods call the single-phone methods for each element, in order.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.dto.object.PhoneDTO;

import java.util.ArrayList;
import java.util.List;

public class PhoneMapper {

    /** Null for a null phone. */
    public static PhoneDTO boToDTO(PhoneBO phone) {
        if (phone == null) {
            return null;
        }
        // The constructor takes id, type, country code and subscriber number, in that order.
        return new PhoneDTO(phone.getId(), phone.getType(), phone.getCountryCode(), phone.getSubscriberNumber());
    }

    /** Null for a null DTO. */
    public static PhoneBO dtoToBO(PhoneDTO dto) {
        if (dto == null) {
            return null;
        }
        PhoneBO phone = new PhoneBO();
        phone.setId(dto.getId());
        phone.setType(dto.getType());
        phone.setCountryCode(dto.getCountryCode());
        phone.setSubscriberNumber(dto.getSubscriberNumber());
        return phone;
    }

    /** An empty list for a null one. */
    public static List<PhoneBO> dtoToBO(List<PhoneDTO> dtos) {
        List<PhoneBO> phones = new ArrayList<>();
        if (dtos != null) {
            for (PhoneDTO dto : dtos) {
                // A null element is not skipped: dtoToBO returns null for it, so the result can
                // hold null entries at the same positions.
                phones.add(dtoToBO(dto));
            }
        }
        return phones;
    }

    /** Null for a null list. */
    public static List<PhoneDTO> boToDTO(List<PhoneBO> phones) {
        if (phones == null) {
            return null;
        }
        List<PhoneDTO> dtos = new ArrayList<>();
        for (PhoneBO phone : phones) {
            // In the same way, a null phone leaves a null DTO in its place, so the output has as
            // many entries as the input.
            dtos.add(boToDTO(phone));
        }
        return dtos;
    }
}
