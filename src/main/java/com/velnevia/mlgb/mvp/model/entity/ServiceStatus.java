/*
 * Constant holder for the service order status codes 1, 2, 3, 4 and 16; the private constructor
 * leaves INSTANCE as its only object.
 */
package com.velnevia.mlgb.mvp.model.entity;

/**
 * 服务单状态
 */
public final class ServiceStatus {

    public static final ServiceStatus INSTANCE = new ServiceStatus();
    public static final int SERVICE_STATUS_CLOSED = 16;
    public static final int SERVICE_STATUS_FINISHED = 4;
    public static final int SERVICE_STATUS_IN_SERVICE = 3;
    public static final int SERVICE_STATUS_WAIT_SERVICE = 2;
    public static final int SERVICE_STATUS_WAIT_TAKEN = 1;

    private ServiceStatus() {
    }
}
