/*
 * Builds BChangeLicense entities from the edit or the generate parameter type. Both methods return
 * null for a null parameter; otherwise each returns a newly created entity.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BChangeLicense;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.license.BChangeLicenseGenParam;

import org.springframework.stereotype.Component;

@Component
public class BChangeLicenseConverterImpl implements BChangeLicenseConverter {

    @Override
    public BChangeLicense editParam2Entity(BChangeLicenseEditParam param) {
        if (param == null) {
            return null;
        }

        BChangeLicense bChangeLicense = new BChangeLicense();

        return bChangeLicense;
    }

    @Override
    public BChangeLicense genParam2Entity(BChangeLicenseGenParam param) {
        if (param == null) {
            return null;
        }

        BChangeLicense bChangeLicense = new BChangeLicense();

        // Only id, cid, subType, targetId and adminLicenseStatus are taken from the generate
        // parameter; every other field keeps the value a new BChangeLicense starts with.
        bChangeLicense.setId(param.getId());
        bChangeLicense.setCid(param.getCid());
        bChangeLicense.setSubType(param.getSubType());
        bChangeLicense.setTargetId(param.getTargetId());
        bChangeLicense.setAdminLicenseStatus(param.getAdminLicenseStatus());

        return bChangeLicense;
    }
}
