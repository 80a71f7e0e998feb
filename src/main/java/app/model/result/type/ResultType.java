package app.model.result.type;

/**
 * Kind of payload an API result carries.
 */
public enum ResultType {

    DATA,

    ERROR,

    /**
     * ApiResult offers an is-predicate for every constant except SUCCESS.
     */
    SUCCESS,

    MESSAGE,

    VALIDATION;

}
