{"fonts": [
  {"url": "http://fonts.example/dorbenix/fa/", "name": "DejaVuSansMono.ttf", "premium": "0"}
]}
