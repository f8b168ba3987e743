package com.allalix.yxrequest.students;

import com.allalix.network.BaseUrl;

@BaseUrl(baseUrl = "https://api.example")
public interface StudentService {
}
