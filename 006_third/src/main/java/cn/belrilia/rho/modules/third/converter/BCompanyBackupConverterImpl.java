/*
 * Mapping written out by hand that copies only the id and the legal and main leader names and
 * phone numbers into a new backup object.
 */
package cn.belrilia.rho.modules.third.converter;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBackup;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BCompanyBackupConverterImpl implements BCompanyBackupConverter {

    @Override
    public BCompanyBackup company2CompanyBackup(BCompany dto) {
        if (dto == null) {
            return null;
        }

        BCompanyBackup bCompanyBackup = new BCompanyBackup();

        bCompanyBackup.setId(dto.getId());
        bCompanyBackup.setLegalName(dto.getLegalName());
        bCompanyBackup.setLegalTel(dto.getLegalTel());
        bCompanyBackup.setMainLeaderName(dto.getMainLeaderName());
        bCompanyBackup.setMainLeaderTel(dto.getMainLeaderTel());

        return bCompanyBackup;
    }

    @Override
    public List<BCompanyBackup> companys2CompanyBackups(List<BCompany> dto) {
        // A null list gives null. Otherwise order and size are kept and null items stay null, so a
        // list of three with a null middle item maps to three entries with the middle one null.
        if (dto == null) {
            return null;
        }

        List<BCompanyBackup> list = new ArrayList<BCompanyBackup>(dto.size());
        for (BCompany bCompany : dto) {
            list.add(company2CompanyBackup(bCompany));
        }

        return list;
    }
}
