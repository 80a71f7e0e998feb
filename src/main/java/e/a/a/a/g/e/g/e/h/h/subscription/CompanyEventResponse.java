/*
 * Pairs a company-event subscription result with the converted CompanyEvent. Both copy and newCopy
 * build a new response that shares the same event object.
 */
package e.a.a.a.g.e.g.e.h.h.subscription;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import e.a.a.a.g.e.g.e.h.h.company.CompanyEvent;
import app.util.text.Strings;

import java.io.Serializable;

public class CompanyEventResponse extends Entity implements Serializable {
    public  CompanyServiceProtoV3.SubscribeCompanyEventResponse.Result result;
    public CompanyEvent event;


    @Override
    public BaseModel copy() {
        CompanyEventResponse companyEventResponse = new CompanyEventResponse();
        companyEventResponse.result = result;
        // The event is shared rather than duplicated, so changes to its lists show through every
        // copy.
        companyEventResponse.event = event;

        return companyEventResponse;
    }

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public BaseModel newCopy() {
        CompanyEventResponse companyEventResponse = new CompanyEventResponse();
        companyEventResponse.result = result;
        companyEventResponse.event = event;

        return companyEventResponse;
    }

    /**
     * The no-argument constructor leaves result and event null. The other constructor sets only
     * result.
     */
    public CompanyEventResponse() {
    }

    public CompanyEventResponse(CompanyServiceProtoV3.SubscribeCompanyEventResponse.Result result) {
        this.result = result;
    }
}
