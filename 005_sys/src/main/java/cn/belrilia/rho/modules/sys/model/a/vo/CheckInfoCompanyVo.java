/*
 * Serializable bean for a company's name, address and contact people, each group paired with a
 * string flag field; Lombok generates the accessors, and its setters return this so calls can
 * chain.
 */
package cn.belrilia.rho.modules.sys.model.a.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckInfoCompanyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private Long licenseId;

    private String cname;

    private String address;

    private String legalName;

    private String legalTel;

    private String mainLeaderName;

    private String mainLeaderTel;

    // 字段标记

    private String cnameFlag;

    private String addressFlag;

    private String legalFlag;

    private String mainLeaderFlag;

    /**
     * Copies only the four flag fields from the given object and leaves the data fields untouched;
     * a null argument returns early, so existing flags stay as they were.
     */
    public void genFlag(CheckInfoCompanyVo flag){
        if (flag == null){
            return;
        }
        this.cnameFlag = flag.getCnameFlag();
        this.addressFlag = flag.getAddressFlag();
        this.legalFlag = flag.getLegalFlag();
        this.mainLeaderFlag = flag.getMainLeaderFlag();
    }
}
