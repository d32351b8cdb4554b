/*
 * Shared constants: a mapping label, an authorization message prefix, an event code, a table tag,
 * standard event field names and a separator for office lists.
 */
package un.broker.sharedUtils;

/**
 * Interface fields are implicitly public, static and final, so every constant here is public,
 * including those declared without modifiers.
 */
public interface C_Common {

    /*
     * Mapping Entities definition
     */
    static final String USR_AUTHORIZED_CUOS = "User authorized customs offices";
    static final String AUTHORIZATION_ERROR_MESSAGE = "Unauthorised office ";

    public static final int GET_USR_AUTHORIZED_CUOS = 0x0BEE;
    /**
     * Tag used by the UtilityTable / MappingTable
     */
    public static final String OFFICE = "office";

    /**
     * Standard event fields
     */
    static final String ACC = "ACC";
    static final String DAT = "DAT";
    static final String BEG = "BEG";
    static final String END = "END";
    static final String LNG = "LNG";

    final public static String CUO_SEPARATOR = ",";

}
