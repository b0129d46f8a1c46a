/*
 * Payment method identifiers as string constants. The values mix casing and separator styles, such
 * as "cod", "PSE" and "credit_card", so matching must use the exact constant. The private
 * constructor keeps the class from being instantiated.
 */
package es.braratra.elvatec.constants;

public final class PaymentKind {

    public static final String CARTE_BANCAIRE = "CarteBancaire";
    public static final String COD = "cod";
    public static final String CREDIT_CARD = "credit_card";
    public static final String CREDIT_CARD_INSTALLMENTS = "credit_card_installments";
    /**
     * This is the CREDIT_CARD_INSTALLMENTS text with "_uniqueID" appended, so a startsWith check
     * on the shorter value also matches this one.
     */
    public static final String CREDIT_CARD_INSTALLMENTS_UNIQUE_ID = "credit_card_installments_uniqueID";
    public static final String GIFT_CARD = "gift_card";
    public static final String IDEAL = "ideal";
    public static final String KCP = "KCPCyberSource";
    public static final String KLARNA_INVOICE = "kinvoice";
    public static final String KLARNA_ACCOUNT = "kaccount";
    public static final String P24        = "p24";
    public static final String PSE        = "PSE";
    public static final String PAYPAL     = "paypal";
    public static final String SOFORT     = "Sofort_payment";
    public static final String PROMO_CODE = "PromoCode";
    public static final String MULTIBANCO = "multibanco";
    public static final String WALLET     = "walletcard";
    public static final String AFFINITY   = "affinity";
    public static final String BANCONTACT_CARD = "Bancontact_card";
    public static final String BANCONTACT_APP = "Bancontact_APP";

    public static final String CHINA_PAY_UPOP = "ChinaPayUPOP";
    public static final String ALIPAY_MOBILE = "Alipay_Mobile";
    public static final String WECHAT_IN_APP = "Wechat_InApp";
    public static final String OXXO = "OXXO_payments";
    public static final String GOOGLE_PAY = "googlePay";

    /**
     * This value differs from KLARNA_INVOICE and KLARNA_ACCOUNT, so an equals check on one of the
     * three never matches the others.
     */
    public static final String KLARNA = "Klarna";

    public static final String POD = "POD";

    private PaymentKind() {
    }
}
