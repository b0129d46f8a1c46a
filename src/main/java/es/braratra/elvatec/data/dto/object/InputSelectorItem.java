package es.braratra.elvatec.data.dto.object;

/**
 * An item a selector offers: the name it shows and the code it sends.
 */
public interface InputSelectorItem {

    String getVisualName();

    String getSendCode();
}
