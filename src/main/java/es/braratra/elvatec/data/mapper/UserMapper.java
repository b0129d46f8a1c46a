package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.dto.response.LoginResponseDTO;

/**
 * Turns the user a log-in call answers with into the session's user.
 */
public class UserMapper {

    /** userType of a guest (a user who has not signed in). */
    public static final String GUEST_USER_TYPE = "G";

    /**
     * Null for a null DTO. A guest user is anonymous; missing flags are false.
     */
    public static UserBO dtoToBO(LoginResponseDTO dto) {
        if (dto == null) {
            return null;
        }
        UserBO user = new UserBO();
        user.setUserId(dto.getUserId());
        user.setFirstName(dto.getFirstName());
        user.setMiddleName(dto.getMiddleName());
        user.setLastName(dto.getLastName());
        user.setEmail(dto.getEmail());
        user.setPhoneLogon(dto.getPhoneLogon());
        user.setGender(dto.getGender());
        user.setBirthDate(dto.getBirthDate());
        user.setTeenUserType(dto.getTeenUserType());
        user.setUserType(dto.getUserType());
        user.setAnonymous(GUEST_USER_TYPE.equalsIgnoreCase(dto.getUserType()));
        user.setBuyer(dto.getBuyer());
        user.setWalletUser(dto.getWalletUser());
        user.setUser360(Boolean.TRUE.equals(dto.getUser360()));
        user.setPendingOrdersYouPay(Boolean.TRUE.equals(dto.getPendingOrdersYouPay()));
        user.setPendingRequestsYouPay(Boolean.TRUE.equals(dto.getPendingRequestsYouPay()));
        user.setWCToken(dto.getWcToken());
        user.setWCTrustedToken(dto.getWcTrustedToken());
        user.setWCPersistent(dto.getWcPersistent());
        return user;
    }
}
