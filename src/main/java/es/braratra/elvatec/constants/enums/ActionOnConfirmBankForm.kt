/*
 * Maps string IDs to the action taken when a bank form is confirmed. getAction searches the values
 * one by one and returns CONFIRM for any ID that matches none of them.
 */
package es.braratra.elvatec.constants.enums

enum class ActionOnConfirmBankForm constructor(val id: String) {
    CONFIRM("action_on_confirm__confirm"),
    GO_TO_SELECT_PRODUCT("action_on_confirm__select_product"),
    GO_TO_SUMMARY("action_on_confirm__summary")
    ;

    companion object {
        @JvmStatic
        fun getAction(id: String): ActionOnConfirmBankForm {
            for (value in ActionOnConfirmBankForm.values()) {
                if (value.id == id) {
                    return value
                }
            }
            return CONFIRM
        }
    }
}
