/*
 * Builds physical store objects from two sources: full store transfer objects and the smaller BAM
 * store records. The full mapping copies the store data and turns nullable flags into plain
 * booleans. It decides whether the store is a favourite, formats the section codes into labels and
 * wraps the coordinates in a Location. Last, it asks PhysicalStoreUtil for a status colour and
 * text for the store.
 */
package es.braratra.elvatec.data.mapper;

import android.location.Location;
import android.text.TextUtils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.bo.StoreStatusPropertiesBO;
import es.braratra.elvatec.data.dao.PhysicalStoreDAO;
import es.braratra.elvatec.data.dto.object.BamStore;
import es.braratra.elvatec.data.dto.object.PhysicalStoreDTO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.util.PhysicalStoreUtil;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhysicalStoreMapper {

    /**
     * The DTO must not be null; it is read right away. The onlyEmployees, pickupAllowed and
     * personal tailoring flags count as false when they are null.
     */
    public static PhysicalStoreBO dtoToBo(PhysicalStoreDTO physicalStoreDTO, boolean isFavourite, boolean isSection) {
        PhysicalStoreBO physicalStore = new PhysicalStoreBO()
                .setName(physicalStoreDTO.getName())
                .setAddressLines(physicalStoreDTO.getAddressLines())
                .setCity(physicalStoreDTO.getCity())
                .setId(physicalStoreDTO.getId())
                .setPhones(physicalStoreDTO.getPhones());

        physicalStore.setOpeningHours(StoreOpeningHoursMapper.dtoToBO(physicalStoreDTO.getOpeningHours()));
        physicalStore.setBlocked(physicalStoreDTO.getBlocked());
        physicalStore.setOnlyEmployees(physicalStoreDTO.getOnlyEmployees() != null && physicalStoreDTO.getOnlyEmployees());
        physicalStore.setState(physicalStoreDTO.getState());
        physicalStore.setCountryCode(physicalStoreDTO.getCountryCode());
        physicalStore.setStateCode(physicalStoreDTO.getStateCode());
        physicalStore.setPickupAllowed(physicalStoreDTO.getPickupAllowed() != null && physicalStoreDTO.getPickupAllowed());
        physicalStore.setStorePersonalTailoring(physicalStoreDTO.isStorePersonalTailoring() != null ? physicalStoreDTO.isStorePersonalTailoring() : false);

        // For a logged-in user the caller's favourite flag is trusted. Otherwise favourite means
        // the store is found by PhysicalStoreDAO.exists.
        if (DIManager.getAppComponent().getSessionData().isUserLogged()) {
            physicalStore.setFavourite(isFavourite);
        } else {
            if (PhysicalStoreDAO.exists(physicalStore)) {
                physicalStore.setFavourite(true);
            } else {
                physicalStore.setFavourite(false);
            }
        }

        physicalStore.setSections(getSectionFormattedIfNeeded(physicalStoreDTO, isSection, physicalStore));

        Location location = new Location("");
        location.setLatitude(physicalStoreDTO.getLatitude());
        location.setLongitude(physicalStoreDTO.getLongitude());
        physicalStore.setLocation(location);
        physicalStore.setReceiveBooking(physicalStoreDTO.getReceiveBooking());
        physicalStore.setZipCode(physicalStoreDTO.getZipCode());
        physicalStore.setIdStoreType(physicalStoreDTO.getIdStoreType());

        // The status is looked up after every other field is filled, so the lookup receives the
        // complete object. A null result leaves colour and text unset.
        StoreStatusPropertiesBO storeStatusProperties = PhysicalStoreUtil.getStatusForPhysicalStoreById(physicalStore);
        if(storeStatusProperties != null) {
            physicalStore.setColorStatus(storeStatusProperties.getColor());
            physicalStore.setTextStatus(storeStatusProperties.getText());
        }

        return physicalStore;
    }

    /**
     * Labels are built only when isSection is true and the raw sections text is non-empty;
     * otherwise the raw text is returned unchanged. Codes are matched as substrings: "1,3" gives
     * the woman and boys-and-girls labels, and "12" would match both 1 and 2. The personal
     * tailoring label is appended when that flag is true. The labels are joined with ", ", or give
     * "" if none match.
     */
    private static String getSectionFormattedIfNeeded(PhysicalStoreDTO physicalStoreDTO, boolean isSection, PhysicalStoreBO physicalStore) {
        String section;
        if (isSection && !TextUtils.isEmpty(physicalStoreDTO.getSections())) {
            List<String> sectionsList = new LinkedList<>();

            if (physicalStoreDTO.getSections().contains("1")) {
                sectionsList.add(ResourceUtil.getString(R.string.section_woman));
            }

            if (physicalStoreDTO.getSections().contains("2")) {
                sectionsList.add(ResourceUtil.getString(R.string.section_man));
            }

            if (physicalStoreDTO.getSections().contains("3")) {
                sectionsList.add(ResourceUtil.getString(R.string.section_boys_and_girls));
            }

            if(physicalStoreDTO.isStorePersonalTailoring() != null && physicalStoreDTO.isStorePersonalTailoring()){
                sectionsList.add(ResourceUtil.getString(R.string.personal_tailoring));
            }

            if (sectionsList.size() > 0) {
                section = TextUtils.join(", ", sectionsList);
            }
            else {
                section = "";
            }
        }
        else {
            section = physicalStoreDTO.getSections();
        }

        return section;
    }

    /**
     * A null list gives null. Each entry is mapped with the same favourite and section flags.
     */
    public static List<PhysicalStoreBO> dtoToBo(List<PhysicalStoreDTO> physicalStoreDTOS, boolean isFavourite, boolean isSection) {
        List<PhysicalStoreBO> physicalStoreBOS = null;
        if (physicalStoreDTOS != null) {
            physicalStoreBOS = new ArrayList<>();
            for (PhysicalStoreDTO physicalStoreDTO : physicalStoreDTOS) {
                physicalStoreBOS.add(dtoToBo(physicalStoreDTO, isFavourite, isSection));
            }
        }
        return physicalStoreBOS;
    }

    /**
     * Always returns an object. A null record gives an empty store. This path sets no id, opening
     * hours, favourite, sections or status.
     */
    public static PhysicalStoreBO bamToBo(BamStore bamStore) {
        PhysicalStoreBO physicalStoreBO = new PhysicalStoreBO();

        if(bamStore != null) {
            physicalStoreBO.setName(bamStore.getName());
            physicalStoreBO.setAddressLines(bamStore.getAddressLines());
            physicalStoreBO.setCity(bamStore.getCity());
            physicalStoreBO.setPhones(bamStore.getPhones());
            physicalStoreBO.setZipCode(bamStore.getZipCode());
            physicalStoreBO.setState(bamStore.getState());

            Location location = new Location("");
            location.setLatitude(bamStore.getLatitude());
            location.setLongitude(bamStore.getLongitude());
            physicalStoreBO.setLocation(location);

            physicalStoreBO.setReceiveBooking(bamStore.getReceiveBooking());
        }

        return physicalStoreBO;
    }

}
