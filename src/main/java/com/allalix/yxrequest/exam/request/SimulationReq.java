package com.allalix.yxrequest.exam.request;

import java.io.Serializable;

public class SimulationReq implements Serializable {
}
