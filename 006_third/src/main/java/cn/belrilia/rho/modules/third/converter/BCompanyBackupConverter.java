/*
 * Maps company entities to backup entities, one at a time or as a list. Callers reach it either
 * through Spring injection or through the static INSTANCE.
 */
package cn.belrilia.rho.modules.third.converter;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBackup;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface BCompanyBackupConverter {
    BCompanyBackupConverter INSTANCE = Mappers.getMapper(BCompanyBackupConverter.class);

    BCompanyBackup company2CompanyBackup(BCompany dto);

    List<BCompanyBackup> companys2CompanyBackups(List<BCompany> dtos);
}
