package com.pritavex.nat.sdk;

/**
 * Holder kept in the globals for the results of the current connection; nothing reads its contents.
 */
class TNAT_INTERNAL_Connection_Result_Container {
}
