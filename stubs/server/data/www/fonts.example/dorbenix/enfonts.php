{"fonts": [
  {"url": "http://fonts.example/dorbenix/en/", "name": "DejaVuSansMono-Oblique.ttf", "premium": "0"},
  {"url": "http://fonts.example/dorbenix/en/", "name": "DejaVuSansMono-BoldOblique.ttf", "premium": "1"}
]}
