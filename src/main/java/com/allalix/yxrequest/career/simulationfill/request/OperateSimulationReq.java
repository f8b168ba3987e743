/*
 * Declares no fields; it is the body of SimulationFillService.operateSimulation.
 */
package com.allalix.yxrequest.career.simulationfill.request;

import java.io.Serializable;

public class OperateSimulationReq implements Serializable {
}
