/*
 * Runs the project service's three-times project generation inside a read-write transaction, while
 * the class default is read-only. The call and its result pass straight through to the delegate.
 */
package cn.belrilia.rho.modules.company.service.impl.f.manage;

import cn.belrilia.rho.modules.company.service.f.IFProjectService;
import cn.belrilia.rho.modules.company.service.f.manage.IFProjectManageService;
import cn.belrilia.rho.modules.sys.entity.f.FProject;
import cn.belrilia.rho.modules.sys.model.f.param.FThreeTimesProjectAddParam;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用于控制事务
 */
@Service
@Slf4j
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class FProjectManageServiceImpl implements IFProjectManageService {

    @Autowired
    private IFProjectService projectService;


    @Override
    @Transactional
    public FProject generateThreeTimesProject(FThreeTimesProjectAddParam param) {

        return projectService.generateThreeTimesProject(param);
    }
}
