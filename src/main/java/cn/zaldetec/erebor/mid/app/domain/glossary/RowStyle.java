/*
 * Five bare row style constants with no codes, labels or behaviour.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

public enum RowStyle { NODE, LEAF, ENDS, STUB, DEFAULT }
