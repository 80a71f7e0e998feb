/*
 * Eight bare constants whose only distinguishing features are their names and declaration order.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

public enum Environment {
    DEV, UAT, STG, TEST, PROD, RELEASE, VIRTUAL, UNKNOWN
}
