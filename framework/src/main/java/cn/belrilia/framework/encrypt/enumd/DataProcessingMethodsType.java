package cn.belrilia.framework.encrypt.enumd;

/**
 * How an encrypted column is processed.
 */
public enum DataProcessingMethodsType {

    /**
     * deterministic encryption of the whole value: the same plain text always gives the same
     * cipher text, so equality queries on the encrypted column still match
     */
    ACCURATE
}
