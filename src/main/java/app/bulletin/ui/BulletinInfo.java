/*
 * Plain serializable holder of public text, rank, priority and flag fields, with no behavior of
 * its own.
 */
package app.bulletin.ui;

import java.io.Serializable;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;

public class BulletinInfo implements Serializable {

    public String label;
    public int rank;
    public IndicatorPriority priority;
    public String name;
    public String code;
    public String detail;
    public boolean enabled;
    public String url;
    public String note;
}
