package com.prinenex.erpmobile.entity.mine;

/**
 * body.home of sysa/mobilephone/officeManage/businesscard/my.asp; the mine page parses it and reads no field.
 */
public class MineBean {
}
