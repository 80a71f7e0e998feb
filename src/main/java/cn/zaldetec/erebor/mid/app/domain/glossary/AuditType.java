package cn.zaldetec.erebor.mid.app.domain.glossary;

/**
 * Kind of an analytics record; the name prefixes the record.
 */
public enum AuditType {
    ERROR, EVENT, TRACE
}
