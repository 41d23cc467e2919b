package com.ixlebex.biz.ms.hd.civiwhdsdk;

import com.ixlebex.biz.ms.hd.civiwhdsdk.api.ClueOpenDataApi;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * @file: IxlebexHdSdkConfig
 * @description: 线索开放接口SDK配置
 **/
@Configuration
@Import(ClueOpenDataApi.class)
public class IxlebexHdSdkConfig {

}
