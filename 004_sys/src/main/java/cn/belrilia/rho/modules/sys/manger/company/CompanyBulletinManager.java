/*
 * Passes the call straight to the bulletin service's file-to-bulletin sync, adding no logic,
 * locking or error handling of its own.
 */
package cn.belrilia.rho.modules.sys.manger.company;

import cn.belrilia.rho.modules.sys.service.b.IBCompanyBulletinService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class CompanyBulletinManager {


    private final IBCompanyBulletinService companyBulletinService;

    public void rayManageFileSyncToBulletin() {

        companyBulletinService.rayManageFileSyncToBulletin();



    }
}
