/*
 * Converts addresses between the server DTO and the app BO, field by field, in both directions.
 * dtoToBO turns null flags into false and a null line list into an empty one, and its list form
 * maps each element in order. boToDTO copies the BO back for requests, and boToReturnDTO builds on
 * it, then clears the id.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.dto.object.AddressDTO;

import java.util.ArrayList;
import java.util.List;

public class AddressMapper {

    /** Null for a null DTO. Missing flags are false and missing lists empty. */
    public static AddressBO dtoToBO(AddressDTO dto) {
        if (dto == null) {
            return null;
        }
        AddressBO address = new AddressBO();
        address.setId(dto.getId());
        address.setAddressType(dto.getAddressType());
        address.setFirstName(dto.getFirstName());
        address.setMiddleName(dto.getMiddleName());
        address.setLastName(dto.getLastName());
        address.setCompany(dto.getCompany());
        // Boolean.TRUE.equals reads a missing company flag as false rather than failing on
        // unboxing a null.
        address.setCompany(Boolean.TRUE.equals(dto.isCompany()));
        address.setVatin(dto.getVatin());
        address.setNif(dto.getNif());
        address.setEmail(dto.getEmail());
        address.setBirthdate(dto.getBirthdate());
        address.setCountryCode(dto.getCountryCode());
        address.setCountryName(dto.getCountryName());
        address.setStateCode(dto.getStateCode());
        address.setStateName(dto.getStateName());
        address.setCity(dto.getCity());
        address.setZipCode(dto.getZipCode());
        address.setZoneNumber(dto.getZoneNumber());
        address.setBuildingNumber(dto.getBuildingNumber());
        address.setDistrict(dto.getDistrict());
        address.setMunicipality(dto.getMunicipality());
        address.setColony(dto.getColony());
        address.setGender(dto.getGender());
        address.setDropPointName(dto.getDropPointName());
        // The lines are copied into a new list, so later edits to the BO's lines do not touch the
        // DTO's; a null list gives an empty one.
        address.setAddressLines(dto.getAddressLines() != null ? new ArrayList<>(dto.getAddressLines()) : new ArrayList<>());
        address.setPhones(PhoneMapper.dtoToBO(dto.getPhones()));
        // A missing primary flag also reads as false.
        address.setPrimaryAddress(Boolean.TRUE.equals(dto.getPrimary()));
        return address;
    }

    /** Null for a null list. */
    public static List<AddressBO> dtoToBO(List<AddressDTO> dtos) {
        if (dtos == null) {
            return null;
        }
        // Elements map one to one and in order; a null element becomes a null address, since
        // dtoToBO returns null for it.
        List<AddressBO> addresses = new ArrayList<>();
        for (AddressDTO dto : dtos) {
            addresses.add(dtoToBO(dto));
        }
        return addresses;
    }

    /** Null for a null address. */
    public static AddressDTO boToDTO(AddressBO address) {
        if (address == null) {
            return null;
        }
        AddressDTO dto = new AddressDTO();
        // Every field dtoToBO reads is written back, including the id, which boToReturnDTO later
        // removes.
        dto.setId(address.getId());
        dto.setAddressType(address.getAddressType());
        dto.setFirstName(address.getFirstName());
        dto.setMiddleName(address.getMiddleName());
        dto.setLastName(address.getLastName());
        dto.setCompany(address.getCompany());
        dto.setCompany(address.isCompany());
        dto.setVatin(address.getVatin());
        dto.setNif(address.getNif());
        dto.setEmail(address.getEmail());
        dto.setBirthdate(address.getBirthdate());
        dto.setCountryCode(address.getCountryCode());
        dto.setCountryName(address.getCountryName());
        dto.setStateCode(address.getStateCode());
        dto.setStateName(address.getStateName());
        dto.setCity(address.getCity());
        dto.setZipCode(address.getZipCode());
        dto.setZoneNumber(address.getZoneNumber());
        dto.setBuildingNumber(address.getBuildingNumber());
        dto.setDistrict(address.getDistrict());
        dto.setMunicipality(address.getMunicipality());
        dto.setColony(address.getColony());
        dto.setGender(address.getGender());
        dto.setDropPointName(address.getDropPointName());
        dto.setAddressLines(address.getAddressLines());
        dto.setPhones(PhoneMapper.boToDTO(address.getPhones()));
        // The primary flag comes from isPrimaryAddress, the one dtoToBO fills, so an address
        // mapped in and back out keeps it.
        dto.setPrimary(address.isPrimaryAddress());
        return dto;
    }

    /**
     * The address a return is picked up at: the address without its id, so the server takes it as
     * given rather than as an address-book entry. Null for a null address.
     */
    public static AddressDTO boToReturnDTO(AddressBO address) {
        // boToDTO already gives null for a null address, hence the check before the id is cleared.
        AddressDTO dto = boToDTO(address);
        if (dto != null) {
            dto.setId(null);
        }
        return dto;
    }
}
